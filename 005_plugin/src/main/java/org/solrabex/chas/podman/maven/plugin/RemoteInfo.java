package org.solrabex.chas.podman.maven.plugin;

/**
 * Holds a remote's connection and URL; both fields stay null until assigned.
 */
public class RemoteInfo {
  // Connection used for this remote
  public String connection;
  // URL of the remote
  public String url;
}
