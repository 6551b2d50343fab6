package com.quamevo.happyquiz.Model.Request;

/**
 * Body for linkbox_list: happybox_list's fields, with the command naming this box.
 */
public class LinkBoxGetListRequest extends HappyBoxGetListRequest {
//    {command} : “linkbox_list”
}
