package com.bw.gamecomb.lite.api;

import com.bw.gamecomb.lite.model.CommnReq;

/**
 * 指定路径请求的参数; 调用方填写或继承它, 公开的 getter 都会发送
 * */
public class RequestParams extends CommnReq {

}
