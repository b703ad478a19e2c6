/*
 * Holds one grade string. The constructor's parameter is named title, but its value is stored as
 * grade.
 */
package com.torlavia.client.event;

//刷新同年级下面某一具体年级数据
public class RefreshSameGradeEvent {
	
	public RefreshSameGradeEvent(String title) {
		this.grade = title;
	}

	private String grade;

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}


  
}
