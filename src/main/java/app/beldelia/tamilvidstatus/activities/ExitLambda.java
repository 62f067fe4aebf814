/*
 * Zero-argument Kotlin callback handed to the error and notice dialogs; the two shared instances
 * differ only in kind, and invoking either just returns Unit.
 */
package app.beldelia.tamilvidstatus.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExitLambda
		extends Lambda
		implements Function0 {
	
	
	public final int kind;
	
	public static final ExitLambda AFTER_ERROR_DIALOG = new ExitLambda (0);
	
	public static final ExitLambda AFTER_NOTICE_DIALOG = new ExitLambda (1);
	
	
	public ExitLambda(final int kind) {
		
		// Arity 0 is passed to Lambda to match Function0.
		super(0);
		this.kind = kind;
	}
	
	
	@Override
	public final Object invoke() {
		
		return switch (kind) {
			case 0 -> Unit.INSTANCE;
			case 1 -> Unit.INSTANCE;
			default -> throw null;
		};
	}
}
