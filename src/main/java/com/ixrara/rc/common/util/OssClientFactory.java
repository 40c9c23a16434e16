/*
 * Builds a new OSS client on every call, with 30-second connect and socket timeouts, at most five
 * concurrent requests, two retries after a failure and SDK logging switched on, using the
 * access-key pair held in the two static fields.
 */
package com.ixrara.rc.common.util;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;

public class OssClientFactory {
    /**
     * The rc.oss system property overrides the default endpoint; the field is public and mutable,
     * and a change affects only clients created afterwards.
     */
    public static String OSS_ENDPOINT = System.getProperty("rc.oss", "http://oss-cn-beijing.aliyuncs.com");
    private static String accessKeyId = "YOUR_ACCESS_KEY_ID";
    private static String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
    public static OSS createOssClient(Context context){
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(30 * 1000); // 连接超时
        conf.setSocketTimeout(30 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
        OSS oss = new OSSClient(context, OSS_ENDPOINT, credentialProvider, conf);
        return oss;
    }
}
