/*
 * Registers one provider route with ARouter: loadInto maps a service interface name to RouteMeta
 * for ToolWebFunctionProvider, so lookups by that interface resolve here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import unnamed.ToolWebFunctionProvider;

public class ARouter$$Providers$$toolwebview implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key is the interface's full name; the meta gives path, group "toolwebview", no parameter
    // types, priority -1 and extra Integer.MIN_VALUE.
    providers.put("com.blizzard.tool.router.service.IToolWebFunctionService", RouteMeta.build(RouteType.PROVIDER, ToolWebFunctionProvider.class, "/toolwebview/provider/webviewService", "toolwebview", null, -1, -2147483648));
  }
}
