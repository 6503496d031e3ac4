package com.heitao.model;

/** Stand-in for the Heitao SDK (a sign-in and billing service, not rebuilt): what one payment asks for. */
public class HTPayInfo {
	public final int price, rate, count, fixedMoney;
	public final String unitName, productId, serverId, serverName, roleId, roleName, cpExtendInfo, customInfo;

	public HTPayInfo(int price, int rate, int count, int fixedMoney, String unitName, String productId,
			String serverId, String serverName, String roleId, String roleName, String cpExtendInfo, String customInfo) {
		this.price = price;
		this.rate = rate;
		this.count = count;
		this.fixedMoney = fixedMoney;
		this.unitName = unitName;
		this.productId = productId;
		this.serverId = serverId;
		this.serverName = serverName;
		this.roleId = roleId;
		this.roleName = roleName;
		this.cpExtendInfo = cpExtendInfo;
		this.customInfo = customInfo;
	}
}
