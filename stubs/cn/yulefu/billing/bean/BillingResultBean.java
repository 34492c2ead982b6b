// Stand-in for the YuLeFu billing SDK's BillingResultBean (the SDK is not in this project): what an
// order's answer carries.
package cn.yulefu.billing.bean;

public class BillingResultBean {
	private final int sdk;
	private final int errorCode;
	private final String grantBillingIndex;

	public BillingResultBean(int sdk, int errorCode, String grantBillingIndex) {
		this.sdk = sdk;
		this.errorCode = errorCode;
		this.grantBillingIndex = grantBillingIndex;
	}

	public int getSdk() { return sdk; }
	public int getErrorCode() { return errorCode; }
	public String getGrantBillingIndex() { return grantBillingIndex; }
}
