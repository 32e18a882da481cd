/*
 * Static string settings for an OSS sample: object names, bucket, endpoint, token server, upload
 * path and callback address. AliPutObjeckAction does not read them; it keeps its own endpoint and
 * bucket.
 */
package com.lc.linetrip.alioss;

public class Config {

    public final static String uploadObject = "sampleObject";
    public final static String downloadObject = "sampleObject";

    /**
     * 用户需要根据自己的情况设置这个变量来开启Demo时候的多个功能
     */
    // bucket的名字
    public final static String bucket = "cheyizu-image";
    // 运行sample前需要配置以下字段为有效的值
    public final static String endpoint = "http://oss-cn-beijing.aliyuncs.com"; //域名
    public final static String STSSERVER = "http://0.0.0.0:5577/sts/getsts"; // stsserver地址
    // 上传文件的路径， 请确保这个文件在这个路径下存在
    public final static String uploadFilePath = "<upload_file_path>";
    // 回调地址
    public final static String callbackAddress = "http://oss-demo.aliyuncs.com:23450";
}
