/*
 * Holds data about a role's disabled modules. The nested UserDisabledAuth names one such module by
 * an id and a type, and ClientConfig maps role ids to lists of these entries.
 */
package com.evdazo.f3.android.corea.entity;

public class RoleDisableResultEntity {

    /**
     * 角色被禁用的一个模块。
     */
    public static class UserDisabledAuth {
        /**
         * AppTest shows that a module counts as denied only when both its id and its type match
         * one entry.
         */
        private String moduleId;

        private String moduleType;

        public String getModuleId() {
            return moduleId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getModuleType() {
            return moduleType;
        }

        public void setModuleType(String moduleType) {
            this.moduleType = moduleType;
        }
    }
}
