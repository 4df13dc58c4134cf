// Stand-in for the IAB VAST load stages.
package vastmodel;

public enum VastLoadStage { PartialLoad }
