package org.solrabex.chas.configuration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.interceptor.InterceptorBinding;

/**
 * Install command line parameters.
 * <pre>
 *
 * &#064;CmdLineParameters
 * &#064;ApplicationScoped
 * public class MyParameters {
 *   ...
 * }
 *
 * ...
 *
 * &#064;Inject
 * MyParameters myParameters;
 *
 * </pre>
 *
 */
@InterceptorBinding
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface CmdLineParameters {}
