/*
 * Stand-in for the ad SDK's scene service (an ad service, not rebuilt here), found through
 * META-INF/services.
 */
package com.xiang.yun.scene;

import com.xiang.yun.common.base.services.IModuleSceneAdService;

public class SceneAdService implements IModuleSceneAdService {
    @Override
    public String getSDKVersionName() {
        return "0.0.0-stand-in";
    }
}
