// Stand-in for the RongCloud IM SDK class io.rong.imkit.plugin.ImagePlugin, written for this project.
package io.rong.imkit.plugin;

public class ImagePlugin implements IPluginModule {
}
