package com.blizzard.tool.network.response;

/** A request's answer: the body, or the failure's code and message. */
public interface IResponse<T> {
    void onSuccess(T data);

    void onFailure(String code, String msg);
}
