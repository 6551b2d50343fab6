package com.quamevo.happyquiz.Model.Request;

/**
 * Body for payboocbox_list: happybox_list's fields, with the command naming this box.
 */
public class PayboocBoxGetListRequest extends HappyBoxGetListRequest {
//    {command} : “payboocbox_list”
}
