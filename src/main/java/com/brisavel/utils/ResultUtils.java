/*
 * Builds Result objects: status 200 with the message "sucess" for success, status 500 with the
 * caller's message for failure.
 */
package com.brisavel.utils;

import com.brisavel.model.Result;
import com.github.pagehelper.PageInfo;

/*
自定义的返回值工具类   箱盒返回数据   封装了状态  信息 和 数据
 */
public class ResultUtils {

    /**
     * 操作成功  没有数据的时候调用此方法  正删改
     */
    //success是静态方法，可以通过类名直接访问，不需要new对象了。
    public static Result dataSuccess() {
        // Each call makes a new Result, so callers never share an instance.
        Result result = new Result();
        result.setMessage("sucess");
        result.setStatus(200);
        return result;
    }

    //success是静态方法，可以通过类名直接访问，不需要new对象了。
    // 操作成功  有数据的时候调用此方法    查
    public static Result dataSuccess(Object data) {
        Result result = new Result();
        result.setMessage("sucess");
        result.setStatus(200);
        result.setData(data);
        return result;
    }

    //success是静态方法，可以通过类名直接访问，不需要new对象了。
    //自定义状态码和信息
    public static Result dataSuccess(Integer status, String message) {
        Result result = new Result();
        result.setMessage(message);
        result.setStatus(status);
        return result;
    }

    //fail是静态方法，可以通过类名直接访问，不需要new对象了。
    public static Result dataFail(String message) {
        Result result = new Result();
        result.setStatus(500);
        result.setMessage(message);
        return result;
    }

    /**
     * Puts the whole PageInfo in data, so its page details reach the client along with the rows.
     */
    public static Result dataSuccesses(PageInfo pageInfo){
        Result result = new Result();
        result.setMessage("sucess");
        result.setData(pageInfo);
        result.setStatus(200);
        return result;
    }
}
