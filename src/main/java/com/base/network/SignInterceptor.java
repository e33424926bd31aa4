/*
 * Signs each outgoing request. It gathers parameters from the POST body text or the GET query,
 * adds appid and timestamp, and sorts them all by key. It joins each key with its value, appends
 * the secret, and passes the result to RequestSigner. For form-encoded POSTs the body is rebuilt
 * with appid, timestamp, signature, version and machine_info added. For GETs those fields are
 * appended to the URL. The response body is read fully and wrapped again so it can still be read
 * downstream.
 */
package com.base.network;

import android.content.Context;

import com.base.util.MachineInfoProvider;
import com.base.util.RequestSigner;
import com.blankj.utilcode.util.AppUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class SignInterceptor implements Interceptor{
	private static final String APP_ID = "YOUR_APP_ID";
	private static final String APP_SECRET = "YOUR_APP_SECRET";
	private static String REQUEST_URL_KEY = "RequestUrl";
	private static String TAG = "json";
	ArrayList<String> headerKeys =new ArrayList<String>();

	private Context mContext;

	public SignInterceptor(Context mContext) {
        this.mContext = mContext;
    }
	@Override
	public Response intercept(Chain chain) throws IOException {
		Request originalRequest = chain.request();
		String method = originalRequest.method();
		StringBuilder sb = new StringBuilder();
		if("POST".equals(method)){
			RequestBody body = originalRequest.body();
			if (body!=null) {
				// The body is written into a buffer so its text can later be split into key=value
				// pairs.
				Buffer body2Buffer = new Buffer();
				body.writeTo(body2Buffer);
				sb.append(body2Buffer.readUtf8());
			}

		}
		StringBuilder urlSb = new StringBuilder();
		if("GET".equals(method)){

			Iterator<String> params = originalRequest.url().queryParameterNames().iterator();
			for (;params.hasNext();) {
				String key = params.next();
				// The act and op query parameters are left out of the signed set.
				if ("act".equals(key)||"op".equals(key)) {
					continue;
				}
				urlSb.append(key);
				urlSb.append("=");
				// Only the first value of a repeated key is used. It is encoded here and decoded
				// again before it goes into params.
				urlSb.append(URLEncoder.encode(String.valueOf(originalRequest.url().queryParameterValues(key).get(0)), "UTF-8"));
				if(params.hasNext()) {
					urlSb.append("&");
			     }
			}
			RequestBody body = originalRequest.body();
			if (body!=null) {
				Buffer body2Buffer = new Buffer();
				body.writeTo(body2Buffer);
				sb.append(body2Buffer.readUtf8());
			}
		}

		// The timestamp is in seconds, not milliseconds.
		String timestamp =Long.toString(System.currentTimeMillis()/1000);
		StringBuilder signBuilder = new StringBuilder();
		signBuilder.append("appid=").append(APP_ID).append("&timestamp=").append(timestamp);

		// A TreeMap orders keys as strings, so the signature does not depend on parameter order.
		// For example, b=2&a=1 with appid X and timestamp T gives a1appidXb2timestampT, followed
		// by the secret.
		TreeMap<String, String> params = new TreeMap<String,String>();
		String[] split;
		if ("POST".equals(method)) {
			split = sb.toString().split("&");
		}else {
			split = urlSb.toString().split("&");
		}

		String[] split2 = signBuilder.toString().split("&");
        for (String str:split) {
			String[] split3 = str.split("=");
			// A pair without exactly one '=' is stored with an empty value. For example, flag
			// gives flag, and a=b=c gives a, both with empty values.
			if(split3.length!=2){
				params.put(split3[0], "");
			}else{
				// For multipart bodies, pairs that have a value are not added. Their raw text is
				// not form-encoded.
				if (!(chain.request().body() instanceof MultipartBody)) {
					String value = URLDecoder.decode(split3[1], "UTF-8");
					params.put(split3[0], value);
				}
			}
		}
		// appid and timestamp go in last, so they replace any request parameters with the same
		// names.
		for (String str2:split2) {
			String[] split3 = str2.split("=");
			if(split3.length!=2){
				params.put(split3[0], "");
			}else{
				params.put(split3[0], split3[1]);
			}
		}
		StringBuilder builder = new StringBuilder();
		for (Object key:params.keySet()) {
			String value =(String)params.get(key.toString());
				builder.append(key).append(value);
		}
		builder.append(APP_SECRET);
		// If signing throws, the exception is printed and sign stays null.
		String sign = null;
		try {
			sign = RequestSigner.sign(builder.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Appends to sb itself. The result is used only in the request summary text below.
		StringBuilder newSb = sb.append("&signature=").append(sign);
		MachineInfoProvider machineInfoProvider = new MachineInfoProvider(mContext);
        Request finalRequest;
        Response closeResponse;

        if("POST".equals(method)){
			originalRequest = chain.request();
			Request.Builder requestBuilder = originalRequest.newBuilder();
			requestBuilder.header("Content-Type", "application/json; charset=utf-8");
			// Only FormBody requests get the signature fields. Other POST bodies keep their
			// original content.
			if (chain.request().body() instanceof FormBody){
				FormBody.Builder formBuilder=new FormBody.Builder();
				FormBody formBody  = (FormBody) originalRequest.body();
				for(int i=0;i<formBody.size();i++) {
					// addEncoded copies names and values that are already encoded without encoding
					// them again.
					formBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
				}
				formBuilder.add("appid",APP_ID);
				formBuilder.add("timestamp",timestamp);
				formBuilder.add("signature",sign);
				formBuilder.add("version", String.valueOf(AppUtils.getAppVersionName()));
                formBuilder.add("machine_info", machineInfoProvider.getMachineInfo().toString());
				requestBuilder.method(originalRequest.method(), formBuilder.build());
			}
			finalRequest = requestBuilder.build();
			long t1 = System.nanoTime();
			closeResponse = chain.proceed(finalRequest);
			long t2 = System.nanoTime();

		}else{
			// The extra fields are joined with '&' directly after the existing URL, so a query
			// string is expected to be present already.
			String url = String.format("%s&signature=%s&%s&version=%s&machine_info=%s", originalRequest.url().toString(), sign,signBuilder.toString(),AppUtils.getAppVersionName(),machineInfoProvider.getMachineInfo().toString());
			Request.Builder requestBuilder = originalRequest.newBuilder();
			requestBuilder.get().url(url);
			finalRequest = requestBuilder.build();
			long t1 = System.nanoTime();
			closeResponse = chain.proceed(finalRequest);
			long t2 = System.nanoTime();
		}
		long t1 = System.nanoTime();
		long t2 = System.nanoTime();
		Object[] objects = { originalRequest.url(), originalRequest.method(), newSb.toString(), (t2 - t1) / 1e6d, Locale.getDefault() };
		String.format("Request: %s \r\n @%s %s \r\n response in %.1fms", objects);

		String url = originalRequest.url().toString();
		try {
			int startIndex = url.indexOf("/mobile");
			String api = url.substring(startIndex, url.length());
		} catch (Exception e) {
		}

	    MediaType contentType = closeResponse.body().contentType();
        // string() consumes the body stream, so a new body with the same content type is built
        // from the text and returned in its place.
        String json = closeResponse.body().string();
		return closeResponse.newBuilder().body(ResponseBody.create(contentType, json)).build();

	}

}
