// Stand-in for the grid container's WSRF library (org.globus.wsrf), which cannot be had:
// where the resources of one class keep their files: a folder per class below the folder set by the system property wsrf.persistence.dir (default ~/.wsrf/persisted).
package org.globus.wsrf.utils;

import java.io.File;
import java.io.IOException;

public class FilePersistenceHelper {

	private final File storageDirectory;
	private final String suffix;

	public FilePersistenceHelper(Class beanClass, String suffix) throws IOException {
		String root = System.getProperty("wsrf.persistence.dir",
				new File(System.getProperty("user.home"), ".wsrf/persisted").getPath());
		this.storageDirectory = new File(root, beanClass.getName());
		this.suffix = suffix;
		if (!storageDirectory.isDirectory() && !storageDirectory.mkdirs()) {
			throw new IOException("Cannot make " + storageDirectory);
		}
	}

	public File getStorageDirectory() {
		return storageDirectory;
	}

	public File getKeyAsFile(Object key) {
		return new File(storageDirectory, key + suffix);
	}
}
