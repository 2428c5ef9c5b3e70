package com.bw.gamecomb.lite.model;

/**
 * 激活响应
 * */
public class GameActivtionResp extends CommnResp {

}
