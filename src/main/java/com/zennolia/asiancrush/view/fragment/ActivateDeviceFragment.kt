/*
 * Builds a scan screen in code: a header, a camera area with a moving line over a square border,
 * and a sign-up prompt, all placed in one full-size container below the header. If a user email is
 * set and camera permission is granted, CameraX starts a preview plus an image analyzer on a
 * single-thread executor, and the analyzer passes each decoded barcode to a passwordless login
 * call. Without an email, only the sign-up prompt shows. codeValue and prevCode keep the same code
 * from being sent again on later frames. A successful login pops this fragment and selects the
 * home tab.
 */
package com.zennolia.asiancrush.view.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.component.CustomButtonComponent.CustomButtonWithoutGradient
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomMidTextView
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomSmallTextView
import com.zennolia.asiancrush.databinding.FragmentActivateDeviceBinding
import com.zennolia.asiancrush.navigation.NavigationSingleton
import com.zennolia.asiancrush.parser.LoginWithNoPasswordParser
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.customAlertCalling
import com.zennolia.asiancrush.utils.dpToPx
import com.zennolia.asiancrush.utils.relativeLayoutMatchMatch
import com.zennolia.asiancrush.utils.relativeLayoutMatchWrap
import com.zennolia.asiancrush.utils.relativeLayoutWrapWrap
import com.zennolia.asiancrush.utils.userEmail
import com.zennolia.asiancrush.view.LayoutClasses.HeaderGridLayout
import com.zennolia.asiancrush.view.activity.LoginActivity
import com.zennolia.asiancrush.view.activity.RegistrationActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.Reader
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Handles its own clicks through onClick for the two binding views.
 */
class ActivateDeviceFragment: Fragment(), View.OnClickListener {

    /**
     * Inflated on first access, which is setUpView; the binding's root is never returned as the
     * view, so only the listeners and texts set on its children apply.
     */
    private val binding by lazy { FragmentActivateDeviceBinding.inflate(layoutInflater) }

    private lateinit var camera: Camera
    private lateinit var preview: Preview
    private lateinit var cameraExecutor: ExecutorService

    /**
     * Matched against requestCode in onRequestPermissionsResult so only this request triggers
     * setUpControl.
     */
    private val requestCodeCameraPermission = 1001

    private lateinit var parentLayout: RelativeLayout
    private lateinit var subLayout: RelativeLayout
    private lateinit var childLayout: RelativeLayout
    private lateinit var scanLayout: RelativeLayout
    private lateinit var cameraView: PreviewView

    /**
     * Text after the first '=' of the latest decoded barcode; written from the analyzer's executor
     * thread.
     */
    var codeValue = ""
    /**
     * Last code sent to signInWithoutPwd, so consecutive frames showing the same code cause one
     * login call, not one per frame.
     */
    var prevCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the navigation drawer closed and unswipeable while this screen is created.
        NavigationSingleton.drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // These three must exist before initLayout, because initLayout and its helpers add views
        // into them and set their params; subLayout is created inside initLayout.
        parentLayout = RelativeLayout(requireContext())
        childLayout = RelativeLayout(requireContext())
        scanLayout = RelativeLayout(requireContext())

        initLayout()
        setUpView()

        // A null or empty email skips the camera entirely and leaves the sign-up prompt visible.
        if (userEmail != null && userEmail != "") {

            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // On grant, onRequestPermissionsResult calls setUpControl; until then neither
                // camera nor executor exists.
                askForCameraPermissions()
            } else {
                setUpControl()
            }

        }else{

            childLayout.visibility = View.VISIBLE
            scanLayout.visibility = View.GONE

        }

        // Applied to the binding's line view.
        val scaleAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.scanner_animation)

        binding.barcodeLine.startAnimation(scaleAnimation)

        binding.back.setOnClickListener(this)
        binding.submitBtn.setOnClickListener(this)

        // The code-built tree is the fragment's view.
        return parentLayout
    }

    /**
     * Checks the email again because this is also reached from the permission callback.
     */
    private fun setUpControl() {

        // The listener registered in startCamera runs later through the main executor, so the
        // executor assigned just below already exists when the analyzer is set.
        if (userEmail != null && userEmail != "") {
// Start camera
            startCamera()

            // Initialize executor for running image analysis in background
            cameraExecutor = Executors.newSingleThreadExecutor();

            // Shows the scanner and hides the sign-up prompt; the else branch does the reverse.
            childLayout.visibility = View.GONE
            scanLayout.visibility = View.VISIBLE
        }else{

            childLayout.visibility = View.VISIBLE
            scanLayout.visibility = View.GONE

        }
    }

    override fun onDestroy() {
        // The executor exists only if setUpControl reached the email branch, so the check prevents
        // an UninitializedPropertyAccessException.
        if (::cameraExecutor.isInitialized) {
            cameraExecutor.shutdown()
        }
        super.onDestroy()
    }

    private fun askForCameraPermissions() {

        requestPermissions(arrayOf(Manifest.permission.CAMERA), requestCodeCameraPermission)

    }

    override fun onRequestPermissionsResult(  //called from fragment request permission
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {

        // grantResults is empty when the request is interrupted; only index 0 is read since one
        // permission was requested.
        if (requestCode == requestCodeCameraPermission && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setUpControl()
            } else {
                // A denial leaves scanLayout in its default visibility with no camera bound.
                customAlertCalling(requireContext(), "Permission denied")
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun startCamera() {  // called from setUpControl
        // Returns a future; the provider is used only inside the listener once it completes.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireActivity())

        // Runs on the main thread; use cases are bound with this fragment as lifecycle owner, so
        // CameraX starts and stops the camera with the fragment's lifecycle.
        cameraProviderFuture.addListener({
            // Initialize CameraX
            val cameraProvider = cameraProviderFuture.get()

            // Preview use case
            preview = Preview.Builder().build()
            preview.setSurfaceProvider(cameraView.surfaceProvider)

            // Set up barcode analyzer using custom ImageAnalysis
            val imageAnalysis = ImageAnalysis.Builder()
                .build()
                .also {
                    // The analyzer and its callback run on cameraExecutor, so the lambda below,
                    // including signInWithoutPwd, runs off the main thread.
                    it.setAnalyzer(cameraExecutor, QRCodeAnalyzer { barcodes ->
                        barcodes.forEach { barcode ->
                            Log.e("QRCodeScanner", "Scanned QR Code: $barcode")
                            val value = barcode.text
                            // substringAfter returns the whole string when there is no '=':
                            // "id=ABC" gives "ABC", "ABC" stays "ABC".
                            codeValue = value.substringAfter('=')
                            Log.e("CODE_____", "startCamera: $codeValue")
                            // Scanning A, A, B, A calls login for A, B, then A again, since only
                            // the immediately previous code is compared.
                            if (codeValue != prevCode){
                                signInWithoutPwd(codeValue)
                                prevCode = codeValue
                            }
                        }
                    })
                }

            // Select back camera
            val cameraSelector = CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build()


            // Bind use cases to camera lifecycle

            camera = cameraProvider.bindToLifecycle(
                this, // LifecycleOwner
                cameraSelector,
                preview,
                imageAnalysis
            )

            // The surface provider is set again after binding.
            preview.setSurfaceProvider(cameraView.surfaceProvider)

        }, ContextCompat.getMainExecutor(requireActivity()))
    }

    /**
     * The header needs a generated id so subLayout can be placed BELOW it; its back button calls
     * goToBack.
     */
    private fun initLayout() {
        val context = requireContext()
        val headerLayoutParam = relativeLayoutMatchWrap().apply {
            setMargins(dpToPx(requireContext(), 15),dpToPx(requireContext(), 15), 0, 0)
        }
        val customActivateDeviceHeader = HeaderGridLayout(context)
        customActivateDeviceHeader.setResource("Scan QR Code","","",true)
        customActivateDeviceHeader.id = View.generateViewId()
        customActivateDeviceHeader.layoutParams = headerLayoutParam
        customActivateDeviceHeader.backBtnClick {
            goToBack()
        }

        val subLayoutParam = relativeLayoutMatchMatch().apply {
            addRule(RelativeLayout.BELOW, customActivateDeviceHeader.id)
        }

        subLayout = RelativeLayout(context)

        subLayout.layoutParams = subLayoutParam

        parentLayout.addView(customActivateDeviceHeader)
        // Scan and sign-up layouts both fill subLayout and overlap; only their visibility decides
        // which one is seen.
        getScanLayout(context, subLayout)
        getSignUpLayout(context, subLayout)

        parentLayout.addView(subLayout)
    }

    /**
     * Stacks a title, a message and an OKAY button using BELOW rules on generated ids, so each id
     * must be set before the next view's rule refers to it.
     */
    private fun getSignUpLayout(context: Context, subLayout: RelativeLayout) {

        val childLayoutParam = relativeLayoutMatchMatch().apply {
            // These margins are raw pixels, unlike the dpToPx margins elsewhere.
            setMargins(10,10,10,10)
        }

        childLayout.gravity = Gravity.CENTER

        childLayout.layoutParams = childLayoutParam


        val childLayoutLayoutParam = relativeLayoutMatchWrap()

        val toavlTextView = CustomMidTextView(context)
        toavlTextView.id = View.generateViewId()
        val toavlText = toavlTextView.resources.getString(R.string.TO_AVAIL_FEATURE)
        toavlTextView.setResource(toavlText,R.color.white,R.font.open_sans_bold)
        toavlTextView.gravity = Gravity.CENTER
        toavlTextView.layoutParams = childLayoutLayoutParam

        childLayout.addView(toavlTextView)

        val youNeedLayoutParam = relativeLayoutMatchWrap().apply {
            setMargins(dpToPx(context, 0),dpToPx(context, 10),dpToPx(context, 0),dpToPx(context, 0))
            addRule(RelativeLayout.BELOW, toavlTextView.id)
        }
        val youNeedTextView = CustomSmallTextView(context)
        youNeedTextView.id = View.generateViewId()
        val youNeedText = youNeedTextView.resources.getString(R.string.YOU_NEED_TO)
        youNeedTextView.setResource(youNeedText,R.color.white,R.font.open_sans_medium)
        youNeedTextView.gravity = Gravity.CENTER
        youNeedTextView.layoutParams = youNeedLayoutParam

        childLayout.addView(youNeedTextView)

        val layoutParam = relativeLayoutWrapWrap().apply {
            addRule(RelativeLayout.BELOW,youNeedTextView.id)
            addRule(RelativeLayout.CENTER_HORIZONTAL)
            // Side margins of 90 dp each keep the wrap-width button centred with space on both
            // sides.
            setMargins(dpToPx(context, 90),dpToPx(context, 25),dpToPx(context, 90),0)
        }
        val customBtn = CustomButtonWithoutGradient(context)
        customBtn.setResource(R.string.OKAY,R.color.black,R.font.open_sans_bold)
        customBtn.setText(customBtn.resources.getString(R.string.OKAY))
        customBtn.gravity = Gravity.CENTER
        customBtn.layoutParams = layoutParam
        customBtn.setWidth(R.dimen.dimen_20dp)

        // Opens registration, the path for a user without an email.
        customBtn.setOnClickListener {
            startActivity(Intent(requireActivity(), RegistrationActivity::class.java))
        }

        childLayout.addView(customBtn)

        subLayout.addView(childLayout)

    }

    /**
     * Builds a 300 dp square centred in scanLayout, with the PreviewView filling it and a border
     * frame with an animated line drawn over it.
     */
    private fun getScanLayout(context: Context, subLayout: RelativeLayout) {

        val scanLayoutParam = relativeLayoutMatchMatch().apply {
            setMargins(10,25,10,10)
        }

        scanLayout.layoutParams = scanLayoutParam


        val scanTextParam = relativeLayoutMatchWrap().apply {
            setMargins(10, 25, 10, 10)
        }

        val scanTextView = CustomMidTextView(context)
        scanTextView.id = View.generateViewId()
        val youNeedText = scanTextView.resources.getString(R.string.SCAN_TEXT)
        scanTextView.setResource(youNeedText,R.color.white,R.font.open_sans_bold)
        scanTextView.gravity = Gravity.CENTER
        scanTextView.layoutParams = scanTextParam

        scanLayout.addView(scanTextView)

        val cameraParam = relativeLayoutMatchMatch().apply {
            // Overrides the match_parent size from the helper with a fixed square.
            height = dpToPx(requireContext(), 300)
            width = dpToPx(requireContext(), 300)
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        val cameraViewLayout = RelativeLayout(context)
            cameraViewLayout.layoutParams = cameraParam

        // Stored in a field because startCamera reads its surfaceProvider.
        cameraView = PreviewView(requireContext())
        val param1 = relativeLayoutMatchMatch()
        cameraView.layoutParams = param1

        cameraViewLayout.addView(cameraView)

        val borderLayout = FrameLayout(context)
        borderLayout.layoutParams = relativeLayoutMatchMatch()
        // Added after the preview in the same parent, so the border is drawn on top.
        borderLayout.background = ContextCompat.getDrawable(requireContext(), R.drawable.qr_code_reader_square)

        val layoutParameter = relativeLayoutMatchWrap().apply {
            // A 2-pixel-tall full-width line, moved by the scanner animation.
            height = 2
        }

        val view = View(context)
        view.layoutParams = layoutParameter
        val scaleAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.scanner_animation)
        view.startAnimation(scaleAnimation)
        view.layoutParams = layoutParameter

        borderLayout.addView(view)

        cameraViewLayout.addView(borderLayout)

        scanLayout.addView(cameraViewLayout)
        subLayout.addView(scanLayout)

    }

    /**
     * A null view yields a null id, which matches no branch.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.back -> goToBack()
            R.id.submitBtn -> startActivity(Intent(requireActivity(), LoginActivity::class.java))
        }
    }

    /**
     * Pops the top back stack entry and selects the home tab in the bottom navigation.
     */
    private fun goToBack() {
        (requireActivity().supportFragmentManager).popBackStack()
        NavigationSingleton.navView.selectedItemId = R.id.navigation_home
    }

    /**
     * Sets text, color and font on the binding's views; requireContext means it must run while
     * attached, as in onCreateView.
     */
    private fun setUpView(){

        binding.toAvailFeatureTxt.setContentText(binding.toAvailFeatureTxt.resources.getString(R.string.TO_AVAIL_FEATURE))
        binding.toAvailFeatureTxt.setContentTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        binding.toAvailFeatureTxt.setTextFont(requireContext(), R.font.open_sans_semibold)

        binding.signUptxt.setContentText(binding.signUptxt.resources.getString(R.string.YOU_NEED_TO))
        binding.signUptxt.setContentTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        binding.signUptxt.setTextFont(requireContext(), R.font.open_sans_medium)

        binding.submitBtn.setText(binding.submitBtn.resources.getString(R.string.OKAY))
        binding.submitBtn.setButtonDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.button_background))
        binding.submitBtn.setTextFont(requireContext(), R.font.open_sans_bold)
    }


    /**
     * The parser reports success and a message through the callback; both outcomes show the
     * message in an alert.
     */
    private fun signInWithoutPwd(code: String) {
        val requestObj = LoginWithNoPasswordParser()
        requestObj.loginWithNoPass(code){ success, loginText ->
            if (success){
                customAlertCalling(requireContext(), loginText)
                // The !! throws if the AppController instance has not been set.
                AppController.instance!!.navigationThroughApp = true

                // Same exit as goToBack, applied after a successful login.
                requireActivity().supportFragmentManager.popBackStack()
                NavigationSingleton.navView.selectedItemId = R.id.navigation_home
            }else{
                customAlertCalling(requireContext(), loginText)
            }
        }
    }


    /**
     * Decodes one frame at a time and passes the listener a one-element list only when a code is
     * found.
     */
    class QRCodeAnalyzer(private val listener: (List<Result>) -> Unit) :
        ImageAnalysis.Analyzer {
        /**
         * MultiFormatReader tries several barcode formats, not only QR, and is reused across
         * frames.
         */
        private val reader: Reader = MultiFormatReader()

        override fun analyze(image: ImageProxy) {
            // Plane 0 of the default YUV_420_888 format is the luminance plane, which is all ZXing
            // needs.
            val buffer = image.planes[0].buffer
            val data = ByteArray(buffer.remaining())
            buffer.get(data)

            // Data width is rowStride so padded rows line up; the crop to image.width drops
            // padding, e.g. width 640 with rowStride 704 keeps 640 bytes per row.
            val source = PlanarYUVLuminanceSource(
                data,
                image.planes[0].rowStride, image.height,
                0, 0,
                image.width, image.height,
                false
            )

            val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
            try {
                // Throws NotFoundException when no code is in the frame, which is the normal case
                // for most frames.
                val result = reader.decode(binaryBitmap)
                listener(listOf(result)) // Pass the decoded QR code back
            } catch (e: NotFoundException) {
                // No QR code found
            } finally {
                // CameraX delivers no further frames to the analyzer until the current image is
                // closed, so this runs whether or not decoding succeeded.
                image.close() // Always close the image
            }
        }
    }
}
