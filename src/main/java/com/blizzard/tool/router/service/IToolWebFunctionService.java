/*
 * An ARouter provider interface that adds no methods to IProvider.
 */
package com.blizzard.tool.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IToolWebFunctionService extends IProvider {
}
