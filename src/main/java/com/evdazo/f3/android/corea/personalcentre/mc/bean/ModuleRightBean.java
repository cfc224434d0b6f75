/*
 * Empty class with no fields, methods or constructors, so it holds no state.
 */
package com.evdazo.f3.android.corea.personalcentre.mc.bean;

public class ModuleRightBean {
}
