/*
 * Carries a game role's state, which WeltaNiaApi.onUpRole logs as JSON and passes to
 * SdkCore.upRole, and which WeltaNiaPay extends with order data. Values are kept as text except
 * gender and event, which are enums whose int codes come from value(). Each setter writes one
 * field and returns this, so calls can be chained and the last write to a field wins. toString
 * lists every field.
 */
package com.hx.android.bean;

import android.support.annotation.Keep;

/**
 * Role snapshot passed to role updates, and the base of WeltaNiaPay. Every field starts non-null:
 * numeric-looking fields at "0", name-like fields at a placeholder text, gender at unknown and the
 * event at levelUp. Setters store values as given, null included, and return this for chaining.
 */
@Keep
public class WeltaNiaRole {
	@Keep
	private String roleId = "0";
	@Keep
	private String roleName = "无";
	@Keep
	private String roleLevel = "0";
	@Keep
	private String vipLevel = "0";
	@Keep
	private String serverId = "0";
	@Keep
	private String serverName = "无";
	@Keep
	private String balance = "0";
	@Keep
	private String rolePower = "0";

	@Keep
	private String partyId = "0";
	@Keep
	private String partyName = "无";
	@Keep
	private String reincarnation = "0";
	@Keep
	private String profession = "无";
	@Keep
	private Gender gender = Gender.unknown;
	@Keep
	private String createTime = "0";
	@Keep
	private Event roleEvent = Event.levelUp;

	@Keep
	public String getRoleId() {
		return roleId;
	}

	@Keep
	public WeltaNiaRole setRoleId(String roleId) {
		this.roleId = roleId;
		return this;
	}

	@Keep
	public String getRoleName() {
		return roleName;
	}

	@Keep
	public WeltaNiaRole setRoleName(String roleName) {
		this.roleName = roleName;
		return this;
	}

	@Keep
	public String getRoleLevel() {
		return roleLevel;
	}

	@Keep
	public WeltaNiaRole setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
		return this;
	}

	@Keep
	public String getServerId() {
		return serverId;
	}

	@Keep
	public WeltaNiaRole setServerId(String serverId) {
		this.serverId = serverId;
		return this;
	}

	@Keep
	public String getServerName() {
		return serverName;
	}

	public WeltaNiaRole setServerName(String serverName) {
		this.serverName = serverName;
		return this;
	}

	@Keep
	public String getBalance() {
		return balance;
	}

	@Keep
	public WeltaNiaRole setBalance(String balance) {
		this.balance = balance;
		return this;
	}

	@Keep
	public String getCreateTime() {
		return createTime;
	}

	@Keep
	public WeltaNiaRole setCreateTime(String createTime) {
		this.createTime = createTime;
		return this;
	}

	@Keep
	public String getPartyId() {
		return partyId;
	}

	@Keep
	public WeltaNiaRole setPartyId(String partyId) {
		this.partyId = partyId;
		return this;
	}

	@Keep
	public String getPartyName() {
		return partyName;
	}

	@Keep
	public WeltaNiaRole setPartyName(String partyName) {
		this.partyName = partyName;
		return this;
	}

	@Keep
	public String getVipLevel() {
		return vipLevel;
	}

	@Keep
	public WeltaNiaRole setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
		return this;
	}

	@Keep
	public String getRolePower() {
		return rolePower;
	}

	@Keep
	public WeltaNiaRole setRolePower(String rolePower) {
		this.rolePower = rolePower;
		return this;
	}

	@Keep
	public WeltaNiaRole.Event getRoleEvent() {
		return roleEvent;
	}

	/**
	 * Null is stored as given, so getRoleEvent can return null after setRoleEvent(null), while a
	 * new object returns levelUp.
	 */
	@Keep
	public WeltaNiaRole setRoleEvent(WeltaNiaRole.Event roleEvent) {
		this.roleEvent = roleEvent;
		return this;
	}

	@Keep
	public String getReincarnation() {
		return reincarnation;
	}

	@Keep
	public WeltaNiaRole setReincarnation(String reincarnation) {
		this.reincarnation = reincarnation;
		return this;
	}

	@Keep
	public String getProfession() {
		return profession;
	}

	@Keep
	public WeltaNiaRole setProfession(String profession) {
		this.profession = profession;
		return this;
	}

	@Keep
	public WeltaNiaRole.Gender getGender() {
		return gender;
	}

	@Keep
	public WeltaNiaRole setGender(WeltaNiaRole.Gender gender) {
		this.gender = gender;
		return this;
	}

	/**
	 * Built by plain concatenation, so a null field prints as null, for example roleName='null'.
	 * Gender and roleEvent print their constant names, such as gender='unknown' and
	 * roleEvent=levelUp, not their int codes. Only roleEvent is left unquoted.
	 */
	@Override
	public String toString() {
		return "WeltaNiaRole{" +
				"roleId='" + roleId + '\'' +
				", roleName='" + roleName + '\'' +
				", roleLevel='" + roleLevel + '\'' +
				", vipLevel='" + vipLevel + '\'' +
				", serverId='" + serverId + '\'' +
				", serverName='" + serverName + '\'' +
				", balance='" + balance + '\'' +
				", rolePower='" + rolePower + '\'' +
				", partyId='" + partyId + '\'' +
				", partyName='" + partyName + '\'' +
				", reincarnation='" + reincarnation + '\'' +
				", profession='" + profession + '\'' +
				", gender='" + gender + '\'' +
				", createTime='" + createTime + '\'' +
				", roleEvent=" + roleEvent +
				'}';
	}

	/**
	 * Codes run from 0 to 2 in declaration order, so value() equals ordinal() here: male gives 1.
	 * The field default, unknown, therefore has code 0.
	 */
	@Keep
	public enum Gender {
		unknown(0),
		male(1),
		female(2),
		;
		int value;

		Gender(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}
	}

	/**
	 * Codes run from 1 to 7, one more than each constant's ordinal: the default levelUp has
	 * ordinal 3 and value() 4. Unknown is 1 here but 0 in Gender, so the two sets of codes cannot
	 * be compared directly.
	 */
	@Keep
	public enum Event {
		unknown(0x01),
		online(0x02),
		create(0x03),
		levelUp(0x04),
		toParty(0x05),
		offline(0x06),
		other(0x07),
		;

		int value;

		Event(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}
	}
}
