/*
 * A mutable holder for one robot's details, filled through setters one field at a time without
 * checks, so any field left unset stays null or 0.
 */
package cn.rongcloud.im.wrapper.robot;

/**
 * A robot as RCIMIWRobotConverter copies it from the native RobotInfo.
 */
public class RCIMIWRobotInfo {
    private String robotId;
    private String name;
    private String portraitUri;
    /**
     * robotType stays the raw int, with no enum mapping here.
     */
    private int robotType;
    private String metadata;
    /**
     * Both times are plain longs, stored as given with no unit conversion.
     */
    private long createTime;
    private long updateTime;

    public long getCreateTime() {
        return createTime;
    }

    public String getMetadata() {
        return metadata;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public String getRobotId() {
        return robotId;
    }

    public int getRobotType() {
        return robotType;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public void setRobotId(String robotId) {
        this.robotId = robotId;
    }

    public void setRobotType(int robotType) {
        this.robotType = robotType;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
