package nl.ralnotia.vle.plier.opm;

import java.io.Serializable;

/**
 * Class End.
 */
@SuppressWarnings("serial")
public class End extends OTime implements Serializable {

}
