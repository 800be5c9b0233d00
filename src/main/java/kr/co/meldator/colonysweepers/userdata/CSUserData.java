/*
 * Base for serialized user records: a fixed id plus a hook rebuilding transient state.
 */
package kr.co.meldator.colonysweepers.userdata;

import java.io.Serializable;

public abstract class CSUserData implements Serializable {
	private static final long serialVersionUID = 1L;

	CSUserData(int id) {
		this.id = id;
	}

	public final int id;

	abstract void initTransientVariables();

}
