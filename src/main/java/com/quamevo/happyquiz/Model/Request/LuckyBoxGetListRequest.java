package com.quamevo.happyquiz.Model.Request;

/**
 * Body for luckybox_list: happybox_list's fields, with the command naming this box.
 */
public class LuckyBoxGetListRequest extends HappyBoxGetListRequest {
//    {command} : “luckybox_list”
}
