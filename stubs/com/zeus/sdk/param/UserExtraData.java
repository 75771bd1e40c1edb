// Stand-in for the publishing SDK's role data (com.zeus.sdk.param.UserExtraData).
package com.zeus.sdk.param;

public class UserExtraData {
    private int dataType;
    private int moneyNum;
    private long roleCreateTime;
    private String roleID;
    private String roleName;
    private String roleLevel;
    private String serverID;
    private String serverName;
    private String vip;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    @Override
    public String toString() {
        return "dataType=" + dataType + ",moneyNum=" + moneyNum + ",roleCreateTime=" + roleCreateTime
                + ",roleID=" + roleID + ",roleName=" + roleName + ",roleLevel=" + roleLevel
                + ",serverID=" + serverID + ",serverName=" + serverName + ",vip=" + vip;
    }
}
