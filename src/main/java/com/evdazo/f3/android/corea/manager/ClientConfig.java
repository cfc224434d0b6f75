/*
 * Process-wide mutable state: the current role id, and a map from role id to that role's disabled
 * modules. Both stay null until something assigns them.
 */
package com.evdazo.f3.android.corea.manager;

import com.evdazo.f3.android.corea.entity.RoleDisableResultEntity;

import java.util.List;
import java.util.Map;

/**
 * 客户端当前角色及各角色被禁用的模块。
 */
public class ClientConfig {
    public static String roleId;

    public static Map<String, List<RoleDisableResultEntity.UserDisabledAuth>> roleDisabledModles;
}
