package velteren.laserlightsimulator.Extara;

/**
 * Thrown by ConnectionUtil when a request to the promo feed fails.
 */
public class CustomException extends Exception {

	/**
	 * Carries a message only; the IOException is folded into its text.
	 */
	public CustomException(String message) {
		super(message);
	}
}
