// Stand-in for the YuLeFu billing SDK's AwardBean (the SDK is not in this project): one free award
// waiting for the player, its id, its class and its count.
package cn.yulefu.billing.bean;

public class AwardBean {
	private final int awardId;
	private final int awardClass;
	private final int awardValue;

	public AwardBean(int awardId, int awardClass, int awardValue) {
		this.awardId = awardId;
		this.awardClass = awardClass;
		this.awardValue = awardValue;
	}

	public int getAwardId() { return awardId; }
	public int getAwardClass() { return awardClass; }
	public int getAwardValue() { return awardValue; }
}
