package com.ly.sdk.rating.realname;

/**
 * 界面操作接口 提供对主界面中某些层的显示隐藏操作
 */
public interface IActivityManager {


	/**
	 * 显示因为网络请求的等待对话框
	 */
	public void showWaitingDialog();
	
	/**
	 * 隐藏因为网络请求的等待对话框
	 */
	public void cancelWaitingDialog();
	
	
	void showMenuItems(int visibly,int menuno);
	
	void showMenuDeal(int visibly,int menuno);
	
	/**
	 * 显示ToastMsg信息
	 * 
	 * @param msg
	 */
	void showToastMsg(String msg);

	/**
	 * 加载界面BaseView
	 * 
	 * @param v
	 */
	void pushViewToStack(BaseView v);

	/**
	 * 从主界面面板的View堆栈中移除当前显示的view
	 */
	void popViewFromStack();

	/**
	 * 从主界面面板的View堆栈中移除当前显示的view
	 */
	void popViewFromStackWithUpdatedContent();

	/**
	 * 隐藏或显示主界面面板的标题栏
	 * 
	 * @param visibly
	 */
	void showTitleBar(boolean visibly);

	void showLogoBar(int type);
	
	/**
	 * 隐藏或显示主界面面板的底部按钮栏
	 * 
	 * @param visibly
	 */
	void showBottomBar(boolean visibly);

	/**
	 * 设置主界面面板的标题
	 * 
	 * @param type
	 * @param title
	 */
	void setTitleDesc(int type, String title);

	/**
	 * 隐藏或显示标题栏步骤的进度条
	 * 
	 * @param type
	 * @param visibly
	 */
	void showTitleSteps(int type, int visibly);

	/**
	 * 改变标题栏步骤进度条中第1步骤的文本值
	 * 
	 * @param msg
	 */
	void setTitleStep1Content(String msg);

	/**
	 * 改变标题栏步骤进度条中第2步骤的文本值
	 * 
	 * @param msg
	 */
	void setTitleStep2Content(String msg);

}
