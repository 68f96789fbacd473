/*
 * Headless fragment that lets the user take a photo from the gallery or the camera, sends it
 * through CropImageActivity, and emits the cropped image's path into subject as a one-element
 * list. openActionSheet is the entry point, and the three launchers chain the gallery or camera
 * result into the crop step. Cancelled or failed steps emit nothing, and nothing is emitted while
 * subject is null.
 */
package com.garvorix.guoxin.app.android.activity.main.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.widget.Button
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.garvorix.guoxin.app.android.R
import app.util.ImageUtils
import app.util.StringResolver
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import com.blankj.utilcode.util.LogUtils
import io.reactivex.rxjava3.subjects.Subject
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.PermissionX

internal class GetPhotosFragment : Fragment() {
    private lateinit var pickMedia: ActivityResultLauncher<PickVisualMediaRequest>
    private lateinit var cameraLauncher: ActivityResultLauncher<Intent>
    private lateinit var cropLauncher: ActivityResultLauncher<Intent>

    /**
     * Receives only successful crop results; this class never sends errors or completion to it.
     */
    var subject: Subject<List<String>>? = null


    /**
     * Launchers are registered in onAttach because the Activity Result API requires registration
     * before the fragment is started.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A null uri means the picker closed without a pick. The image is decoded, scaled and
        // written to a new cache file named tmp-<millis>.jpg, and that file's path goes to the
        // crop step.
        pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                val source = ImageDecoder.createSource(requireContext().contentResolver, uri);
                val bitmap = try {
                    ImageDecoder.decodeBitmap(source)
                } catch (e: IOException) {
                    // An unreadable image counts as no pick: the subscribers take no errors.
                    LogUtils.eTag("RDTest", e)
                    return@registerForActivityResult
                }

                // scaleBitmap is an extension defined inside ImageUtils, brought into scope by
                // with.
                val mbitmap = with(ImageUtils) { bitmap.scaleBitmap(1024f) }
                val file =
                    File(
                        requireContext().cacheDir.absolutePath + "/tmp-" + System.currentTimeMillis() + ".jpg"
                    )
                // use closes the stream even if compress throws; quality 100 keeps JPEG loss to a
                // minimum before cropping.
                FileOutputStream(file).use {
                    mbitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                }
                startCropActivity(file.path)
            }
        }
        cameraLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // CameraActivity returns the image path in the uri extra; a missing extra or a non-OK
            // result ends the flow with no emission.
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.extras?.getString("uri")?.let {
                    startCropActivity(it)
                }
            }
        }
        cropLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // The crop result's uri extra becomes the emitted one-element list.
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.extras?.getString("uri")?.let {
                    subject?.onNext(listOf(it))
                }
            }
        }
    }

    /**
     * Inflates with a null root because the dialog supplies the parent. Each button dismisses the
     * sheet before acting, and a layout without these ids makes the !! throw.
     */
    @SuppressLint("InflateParams")
    fun openActionSheet() {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.ActionSheetStyle)
        val bottomSheetView = layoutInflater.inflate(R.layout.dialog_bottom_sheet, null)
        bottomSheetView.findViewById<Button>(R.id.btn_open_gallery)!!.setOnClickListener {
            bottomSheetDialog.dismiss()
            select()
        }
        bottomSheetView.findViewById<Button>(R.id.btn_open_camera)!!.setOnClickListener {
            bottomSheetDialog.dismiss()
            camera()
        }

        bottomSheetView.findViewById<Button>(R.id.btn_cancel)!!.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.setContentView(bottomSheetView)
        bottomSheetDialog.show()
    }

    /**
     * Lazy, so requireActivity runs on first use, when the fragment is attached.
     */
    private val permissionX: PermissionMediator by lazy {
        PermissionX.init(requireActivity())
    }

    private fun camera() {
        // Denied access can be asked for again after a rationale dialog; the camera opens only
        // when every permission is granted.
        permissionX.permissions(Manifest.permission.CAMERA)
            .onExplainRequestReason { scope, deniedList ->
                val message = StringResolver.getLocalizedString("request_camera_permissions")
                scope.showRequestReasonDialog(
                    deniedList,
                    message,
                    resources.getString(R.string.dialog_bt_confirm),
                    resources.getString(R.string.cancel)
                )
            }.request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    val intent = Intent(requireContext(), CameraActivity::class.java)
                    // The path goes out as the uri extra; cameraLauncher reads the resulting path
                    // back from the returned uri extra.
                    val uri = File(
                        requireContext().cacheDir.absolutePath + "/tmp-" + System.currentTimeMillis() + ".jpg"
                    )
                    intent.putExtra("uri", uri.path)
                    cameraLauncher.launch(intent)
                }
            }
    }

    private fun select() {
        pickMedia.launch(
            PickVisualMediaRequest(
                ActivityResultContracts.PickVisualMedia.ImageOnly,
            ),
        )
    }

    /**
     * Gallery and camera results both meet here; the crop activity receives a file path, not a
     * content URI, under the uri key.
     */
    private fun startCropActivity(imagePath: String) {
        val intent = Intent(requireContext(), CropImageActivity::class.java)
        intent.putExtra("uri", imagePath)
        cropLauncher.launch(intent)
    }
}
