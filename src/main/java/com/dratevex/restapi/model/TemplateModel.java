/*
 * A read-only bean that adds template_guid, device_id and type to CommonModel; only getters are
 * declared, so the fields start null and nothing here assigns them.
 */
package com.dratevex.restapi.model;

public class TemplateModel extends CommonModel {

	private static final long serialVersionUID = 1L;

	private String template_guid;
	private String device_id;
	private String type;

	public String getTemplate_guid() {
		return template_guid;
	}
	public String getDevice_id() {
		return device_id;
	}
	public String getType() {
		return type;
	}
}
