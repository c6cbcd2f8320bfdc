/*
 * Supplies configuration values from a ResourceBundle chosen per configurable class through its
 * SetterInfo annotation. createSource loads the bundle named by res and returns false when the
 * annotation is absent or set is false. getValue then looks keys up in that bundle, returning null
 * while no bundle is loaded.
 */
package org.altarex.configuration.setters;

import java.util.Locale;
import java.util.ResourceBundle;

import org.altarex.configuration.Configurable;
import org.altarex.configuration.Setter;
import org.altarex.configuration.annotations.SetterInfo;

/**
 * The ResourceBundleSetter reads an resource bundle
 * defined by the SetterInfo annotation which must be defined
 * with each configurable to use this setter !!
 */
public final class ResourceBundleSetter extends Setter {

	/**
	 * When null, bundles are found by the plain getBundle lookup instead of this class loader.
	 */
	private final ClassLoader cl;
	
	private ResourceBundle bundle;

	public ResourceBundleSetter() {
		this(null);
	}
	
	public ResourceBundleSetter(ClassLoader cl) {
		// No parent setter is passed, so this setter acts as a root value source.
		super(null);
		this.cl = cl;
	}

	@Override
	protected boolean createSource(Configurable v) {
		return createSource(v.getClass());
	}

	@Override
	protected boolean createSource(Class<? extends Configurable> v) {
		SetterInfo info = v.getAnnotation(SetterInfo.class);
		if (info != null && info.set()) {
			if (this.cl == null) {
				bundle = ResourceBundle.getBundle(info.res());
			} else {
				// The default locale is passed because the getBundle overload taking a class
				// loader also requires a locale.
				bundle = ResourceBundle.getBundle(info.res(), Locale.getDefault(), this.cl);				
			}
			return true;
		} else {
			LOGGER.info("No info defined or disabled for class " + v.getSimpleName());
			return false;
		}
	}

	@Override
	public String getValue(String key) {
		if (bundle == null) {
			return null;
		} else {
			// getString throws MissingResourceException for an absent key, so containsKey is
			// checked first and absent keys give null.
			return bundle.containsKey(key) ? bundle.getString(key) : null;	
		}
	}
}
