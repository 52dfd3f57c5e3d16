/*
 * Holds the example's options, filled by the command-line interceptor after construction. Only
 * --token must be given; every other field keeps its initialiser when its option is absent.
 */
package org.solrabex.chas.example;

import javax.enterprise.context.ApplicationScoped;

import lombok.Getter;
import picocli.CommandLine.Option;

import org.solrabex.chas.configuration.CmdLineParameters;

/** The example's command line. */
@CmdLineParameters
@ApplicationScoped
@Getter
public class ExampleParameters {
  @Option(names = "--vault") String vault = "http://127.0.0.1:8200";

  @Option(names = "--token", required = true) String token;

  @Option(names = "--key") String key = "example";

  @Option(names = "--type") String type = "rsa-2048";

  @Option(names = "--text") String text = "Hello, Vault";
}
