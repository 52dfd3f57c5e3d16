/*
 * Runs after construction of each bean bound by @CmdLineParameters, fills its picocli @Option
 * fields from Weld's command-line arguments, then lets the remaining post-construct callbacks
 * proceed.
 */
package org.solrabex.chas.configuration;

import javax.annotation.*;
import javax.inject.Inject;
import javax.interceptor.*;

import org.jboss.weld.environment.se.bindings.Parameters;
import picocli.CommandLine;

/** Installs the program's arguments into a {@link CmdLineParameters} bean's picocli options. */
@CmdLineParameters
@Interceptor
@Priority(Interceptor.Priority.APPLICATION)
public class CmdLineParametersInterceptor {

  @Inject @Parameters String[] args;

  @PostConstruct
  Object install(InvocationContext context) throws Exception {
    CommandLine.populateCommand(context.getTarget(), args);
    return context.proceed();
  }
}
