// Stand-in for AndBase's com.ab.http.AbStringHttpResponseListener (the library is not served): the callbacks of a request.
package com.ab.http;

public abstract class AbStringHttpResponseListener {

	public abstract void onStart();

	public abstract void onFinish();

	public abstract void onSuccess(int statusCode, String content);

	public abstract void onFailure(int statusCode, String content, Throwable error);
}
