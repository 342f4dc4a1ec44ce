package br.com.quaronex.fxcomponents.control.mask;

/**
 * A Pane that FormValidatorSupport passes over, with every field under it, when ignoreValidation
 * is set.
 */
public class Pane extends javafx.scene.layout.Pane
{
	private boolean ignoreValidation;

	public boolean isIgnoreValidation() {
		return ignoreValidation;
	}

	public void setIgnoreValidation(boolean ignoreValidation) {
		this.ignoreValidation = ignoreValidation;
	}
}
