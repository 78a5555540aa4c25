// Stand-in for the RongCloud IM SDK interface io.rong.imkit.plugin.IPluginModule, written for this project.
package io.rong.imkit.plugin;

public interface IPluginModule {
}
