package com.xiang.yun.common.base.services;

/** The ad SDK's scene service, which the SDK itself implements. */
public interface IModuleSceneAdService {
    String getSDKVersionName();
}
