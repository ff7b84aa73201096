package com.melrilio.ucrouter.apirouter.navigator;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Description of ServiceNavigator
 * 服务类型的导航
 */
public interface ServiceNavigator {
    <T extends IProvider> T service();
}
