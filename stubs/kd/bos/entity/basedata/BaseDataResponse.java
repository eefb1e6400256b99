// Stand-in for the host platform's BaseDataResponse: the result of a base-data call.
package kd.bos.entity.basedata;

public class BaseDataResponse {

	private boolean success;

	private String errorMsg;

	private Object data;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
