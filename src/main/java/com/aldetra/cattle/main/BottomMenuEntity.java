/*
 * Holds one bottom menu item: the icon selector and text resource ids, an optional string title
 * that takes precedence over the text resource when non-empty, and the activity class opened when
 * the item is chosen.
 */
package com.aldetra.cattle.main;

/**
 * 底部按钮栏实体类 功能：包含底部按钮的图标，文字，
 */
public class BottomMenuEntity {
	/** 菜单项图标 */
	private int iconSelector;
	/** 菜单项文本 */
	private int menuText;
	/** 菜单项文本 */
	private String strtitle;
	/** 对应Activity */
    private Class<?> activityClass;
    
	public int getIconSelector() {
		return iconSelector;
	}

	public void setIconSelector(int iconSelector) {
		this.iconSelector = iconSelector;
	}

	public int getMenuText() {
		return menuText;
	}

	public void setMenuText(int menuText) {
		this.menuText = menuText;
	}
	
	public String getStrtitle() {
		return strtitle;
	}

	public void setStrtitle(String strtitle) {
		this.strtitle = strtitle;
	}

	public Class<?> getActivityClass() {
		return activityClass;
	}

	public void setActivityClass(Class<?> activityClass) {
		this.activityClass = activityClass;
	}
}
