package com.quamevo.happyquiz.Model.Request;

/**
 * Body for moneybox_list: happybox_list's fields, with the command naming this box.
 */
public class MoneyBoxGetListRequest extends HappyBoxGetListRequest {
//    {command} : “moneybox_list”
}
