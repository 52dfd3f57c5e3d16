/*
 * Boots Weld SE with the given arguments and reads back an intercepted bean's fields. This shows
 * that options are filled before the bean is used and that picocli's parse errors reach the
 * caller.
 */
package org.solrabex.chas.configuration;

import static org.junit.jupiter.api.Assertions.*;

import javax.enterprise.context.ApplicationScoped;

import org.jboss.weld.environment.se.*;
import org.junit.jupiter.api.Test;
import picocli.CommandLine.*;

class CmdLineParametersTest {

  @CmdLineParameters
  @ApplicationScoped
  public static class Options {
    @Option(names = "--port") int port;
    /**
     * An option that is not given keeps its field initialiser, as "none" in the first test shows.
     */
    @Option(names = "--name") String name = "none";

    public String values() {
      return port + " " + name;
    }
  }

  static String values(String... args) {
    try (WeldContainer weld = new StartMain(args).go()) {
      return weld.select(Options.class).get().values();
    }
  }

  @Test
  void argumentsArriveInTheBean() {
    assertEquals("8200 none", values("--port", "8200"));
  }

  @Test
  void unknownOptionFailsWithPicocliMessage() {
    assertEquals("Unknown option: '--nope'",
        assertThrows(UnmatchedArgumentException.class, () -> values("--nope")).getMessage());
  }
}
