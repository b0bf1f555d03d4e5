/*
 * Version information: a version string, type, device type, md5 checksum, download url and
 * description.
 */
package cn.branolix.wallet.bean;

public class VersionBean extends BaseBean {
	private static final long serialVersionUID = -2425929804467896177L;
	public String version;
	public int type;
	public int deviceType;
	public String md5;
	public String url;
	public String versionDesc;

}
