/*
 * Drives Android runtime permission requests in which the request code is an index into a fixed
 * list of permissions, so callers pick a permission by position, e.g. code 2 means CAMERA.
 * requestPermission reports an already granted permission through the callback; otherwise it asks
 * the system, first showing an explanation dialog when the system says one is due. The activity
 * must forward its permission result to onRequestPermissionsResult, which then reports the grant,
 * explains again or sends the user to the app's settings screen.
 */
package net.solnevel.driftbottle.app.module.permission;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import net.solnevel.driftbottle.app.module.log.Logger;

public class PermissionManager {

    /**
     * Array order defines the request codes: the 25 entries give valid codes 0 to 24, and
     * reordering changes what existing codes ask for.
     */
    private String[] permissions;

    public PermissionManager() {
        permissions = new String[]{
                Manifest.permission.READ_CALENDAR, // 日历
                Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.CAMERA, // 相机
                Manifest.permission.READ_CONTACTS, // 联系人
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.ACCESS_FINE_LOCATION, // 定位
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO, // 麦克风
                Manifest.permission.READ_PHONE_STATE, // 电话
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.ADD_VOICEMAIL,
                Manifest.permission.WRITE_CALL_LOG,
                Manifest.permission.USE_SIP,
                Manifest.permission.PROCESS_OUTGOING_CALLS,
                Manifest.permission.BODY_SENSORS, //传感器
                Manifest.permission.SEND_SMS,//短信
                Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_SMS,
                Manifest.permission.RECEIVE_WAP_PUSH,
                Manifest.permission.RECEIVE_MMS,
                Manifest.permission.READ_EXTERNAL_STORAGE, //储存器
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
    }

    /**
     * Maps a permission to the Chinese group name shown in dialogs; a permission outside these
     * cases yields "", leaving the group name blank in the message.
     */
    private String getPermissionCategory(String permission) {
        String category = "";
        switch (permission) {
            //日历
            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR: {
                category = "日历";
                break;
            }
            // 相机
            case Manifest.permission.CAMERA: {
                category = "相机";
                break;
            }
            //传感器
            case Manifest.permission.BODY_SENSORS: {
                category = "传感器";
                break;
            }
            //联系人
            case Manifest.permission.GET_ACCOUNTS:
            case Manifest.permission.WRITE_CONTACTS:
            case Manifest.permission.READ_CONTACTS: {
                category = "联系人";
                break;
            }
            //麦克风
            case Manifest.permission.RECORD_AUDIO: {
                category = "麦克风";
                break;
            }
            //电话
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.READ_CALL_LOG:
            case Manifest.permission.ADD_VOICEMAIL:
            case Manifest.permission.WRITE_CALL_LOG:
            case Manifest.permission.USE_SIP:
            case Manifest.permission.PROCESS_OUTGOING_CALLS: {
                category = "电话";
                break;
            }
            //短信
            case Manifest.permission.SEND_SMS:
            case Manifest.permission.RECEIVE_SMS:
            case Manifest.permission.READ_SMS:
            case Manifest.permission.RECEIVE_WAP_PUSH:
            case Manifest.permission.RECEIVE_MMS: {
                category = "短信";
                break;
            }
            //储存器
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE: {
                category = "储存器";
                break;
            }
            //定位
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION: {
                category = "定位";
                break;
            }
            default: {
                category = "";
            }
        }
        return category;
    }

    /**
     * Holder idiom: the JVM creates the instance when getInstance first touches this class, and
     * class initialization is thread-safe.
     */
    private static class InstanceHolder {
        public static final PermissionManager instance = new PermissionManager();
    }

    public static PermissionManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 显示对话框用于向用户解释为什么需要这个权限
     */
    private void showRationaleDialog(final Activity activity, final int requestCode, final String permission) {
        // The positive button repeats the system request with the same single permission and code,
        // so its answer again arrives at onRequestPermissionsResult; Cancel only closes the dialog
        // and the callback is not called.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("亲，您当前的操作，需要" + getPermissionCategory(permission) + "权限，请授权。")
                .setPositiveButton("好，给你", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //再次执行权限请求
                        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * 引导用户到设置中去进行设置
     */
    private void showSettingsDialog(final Activity activity, final String permission) {
        new AlertDialog.Builder(activity)
                .setTitle("权限申请失败")
                .setMessage("您拒绝了我们必要的" + getPermissionCategory(permission) +"权限，已经没法愉快的玩耍了，请在\"设置\">\"应用\">\"权限\"中授权！")
                .setPositiveButton("授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Opens this package's app-details settings page; a grant made there is
                        // not reported through any callback here.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * 确定授权
     * 用于在使用权限之前检验该权限是否已经授权，如果已经授权，直接调用；如果尚未授权，那么申请授权
     */
    public void requestPermission(Activity activity, int requestCode, PermissionCallback callback) {
        // Before API 23, permissions are granted at install time, so the callback fires at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onGranted(requestCode);
            return;
        }
        // Codes outside 0 to 24, such as -1 or 25, are logged and dropped without calling the
        // callback.
        if (requestCode >= permissions.length || requestCode < 0) {
            Logger.error(this, "ZAndroid", "requestCode错误 非法权限请求");
            return;
        }

        String permission = permissions[requestCode];
        int permissionCheck;
        // A RuntimeException from the check is logged and the request is abandoned.
        try {
            permissionCheck = ActivityCompat.checkSelfPermission(activity, permission);
        } catch (RuntimeException ex) {
            Logger.error(this, "ZAndroid", ex.toString());
            return;
        }

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            Logger.error(this, "ZAndroid", "拥有 " + permissions[requestCode] + "权限");
            callback.onGranted(requestCode);
            return;
        }

        // The system asks for a rationale when the user has denied before without choosing not to
        // be asked again.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            Logger.error(this, "ZAndroid", "请求权限 被拒绝过" + permissions[requestCode] + "权限");
            showRationaleDialog(activity, requestCode, permission);
        } else {
            Logger.error(this, "ZAndroid", "请求权限" + permissions[requestCode] + "权限");
            // The code is passed through so the activity's result can be matched back to the
            // permission at that index.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * Only grants are reported; a denial produces dialogs or nothing, never a callback.
     */
    public interface PermissionCallback {

        void onGranted(int requestCode);
    }

    /**
     * 用于接收权限处理结果
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, PermissionCallback callback) {
        // 设备SDK等于或者大于23，运行时权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        for (String permission : permissions) {
            // A code outside the list's range skips the handling for every entry.
            if (requestCode < 0 || requestCode >= this.permissions.length) {
                continue;
            }
            // Denied with no rationale due means the system will not show its prompt again, so
            // only the settings screen can grant it.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED && !activity.shouldShowRequestPermissionRationale(permission)) {
                Logger.error(this, "ZAndroid", "提示用户去应用设置界面手动开启权限" + requestCode);
                showSettingsDialog(activity, permission);
            } else if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                callback.onGranted(requestCode);
            } else{
                // Denied while a rationale is still due: the explanation dialog lets the user
                // retry the request.
                showRationaleDialog(activity, requestCode, permission);
            }
        }
    }
}
