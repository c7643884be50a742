// Stand-in for the IM SDK's model class; the IM client and its server are not fetched.
package io.rong.imlib.model;

/**
 * Immutable robot record: the constructor stores all seven values unchecked and each getter
 * returns its field.
 */
public class RobotInfo {
    private final String robotId;
    private final String name;
    private final String portraitUri;
    private final int robotType;
    private final String metadata;
    private final long createTime;
    private final long updateTime;

    public RobotInfo(String robotId, String name, String portraitUri, int robotType, String metadata,
            long createTime, long updateTime) {
        this.robotId = robotId;
        this.name = name;
        this.portraitUri = portraitUri;
        this.robotType = robotType;
        this.metadata = metadata;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public String getRobotId() {
        return robotId;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public int getRobotType() {
        return robotType;
    }

    public String getMetadata() {
        return metadata;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
