/*
 * Shows an exam's outcome: pass or fail images, the score and the time used. When the launching
 * intent carries "datika", the values come from its extras. Otherwise outside() picks a server
 * query by "classId", "courseId" and "what", and getnet's listener fills the same views from the
 * returned ExamResult. The "look" button opens ShiTiActivity with the current test paper id, and
 * both close controls finish the activity. On API 19+ the bars are translucent, and a spacer view
 * is sized to the status bar height.
 */
package com.ralnetec.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnetec.Interface.OnInitExamResultListener;
import com.ralnetec.Net.NetWork;
import com.ralnetec.Util.LogUtil;
import com.ralnetec.bean.ExamResult;
import com.ralnetec.zhongqing.R;

/**
 * @Description 考试结果界面
 */
public class TestResult extends Activity {
    private Button look;
    private SharedPreferences sp;
    private ImageView zhongjian;
    private LinearLayout linearLayout;
    private Button guanbi_btn;
    /**
     * Test paper id passed to ShiTiActivity. It comes from the "testpaper_id" extra or from
     * ExamResult, and stays null until one of them supplies it.
     */
    private String testpaper;
    /**
     * Last result delivered through getnet.
     */
    private ExamResult examResults;
    private TextView name;
    private TextView count;
    private TextView time;
    private ImageView imageView;
    private RelativeLayout mRlStatues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        hideNavigationBar(this);
        Window window = getWindow();
        setContentView(R.layout.test_result);
        imageView = (ImageView) findViewById(R.id.imageView1);
        zhongjian = (ImageView) findViewById(R.id.zhongjian);
        guanbi_btn = (Button) findViewById(R.id.guanbi_btn);
        // Must be found before initStatuesBar, which resizes it.
        mRlStatues = (RelativeLayout) findViewById(R.id.rl_statues_bar);
        initStatuesBar();
        guanbi_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        look = (Button) findViewById(R.id.look_ti);
        look.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // If no result has arrived yet, testpaper is still null when this runs.
                Intent intent = new Intent(TestResult.this, ShiTiActivity.class);
                intent.putExtra("testpaper", testpaper);
                startActivity(intent);
            }
        });
        sp = getSharedPreferences("Login", Context.MODE_PRIVATE);
        time = (TextView) findViewById(R.id.textView4);
        count = (TextView) findViewById(R.id.textView3);
        // getExtras() is dereferenced directly, so the launching intent must carry extras.
        // "datika" means the score is already in the intent.
        if (getIntent().getExtras().getString("datika") != null) {
            if (getIntent().getExtras().getString("score") != null) {
                // The score is parsed as a float and truncated, so "59.9" becomes 59 and counts as
                // a fail, while "60" passes.
                int score = (int) Float.parseFloat(getIntent().getExtras().getString("score"));
                if (score >= 60) {
                    imageView.setBackgroundResource(R.drawable.success);
                    zhongjian.setBackgroundResource(R.drawable.tongguo);
                } else {
                    imageView.setBackgroundResource(R.drawable.nopass);
                    zhongjian.setBackgroundResource(R.drawable.notongguo);
                }
                count.setText(getIntent().getExtras().getString("score") + "分");
                testpaper = getIntent().getExtras().getString("testpaper_id");
            }
            if (getIntent().getExtras().getString("score") != null) {
                // usedTime is read as whole seconds and formatted by cal.
                String w = cal(Integer.parseInt(getIntent().getExtras().getString("usedTime")));
                time.setText(w);
            }

        } else {
            // Without "datika", the result is fetched from the server instead.
            outside();
        }
        linearLayout = (LinearLayout) findViewById(R.id.show_exam_goback);
        linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Below API 19 nothing changes and the bars stay opaque.
     */
    private void hideNavigationBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        }
    }

    /**
     * Gives the spacer the status bar's height, so content starts below the translucent bar.
     */
    private void initStatuesBar() {
        if (Build.VERSION.SDK_INT >= 19) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    mRlStatues.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            mRlStatues.setLayoutParams(layoutParams);
        }
    }

    /**
     * Looks up the platform dimen "status_bar_height", and returns 0 if the resource is not found.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * The classId and courseId blocks are independent, so both may query if both extras are set. A
     * classId of "0" sends no request. For courseId, a "what" of "0" uses the myexamId query, and
     * any other value, including none, uses the course exam query.
     */
    public void outside() {
        Log.e("", "---------------" + getIntent().getExtras().getString("what"));
        if (getIntent().getExtras().getString("classId") != null) {
            // This string is only logged; the request below passes its parts to NetWork
            // separately.
            String url = "http://203.0.113.10:9090/alms-zxapi/api/clazz/clazzScore?" +
                    "&classId=" + getIntent().getExtras().getString("classId") + "&studentId=" + sp.getInt("Studentid", 0);
            Log.i("", "url===" + url);
            if (!getIntent().getExtras().getString("classId").equals("0")) {
                Log.e("", "---------------------------------");

                NetWork netWor = new NetWork("http://203.0.113.10:9090/alms-zxapi/api/clazz/clazzScore?",
                        "&classId=" + getIntent().getExtras().getString("classId"), "&studentId=" + sp.getInt("Studentid", 0), "");
                getnet(netWor);
            }
        }

        if (getIntent().getExtras().getString("courseId") != null) {
            if (getIntent().getExtras().getString("what") != null && getIntent().getExtras().getString("what").equals("0")) {

                Log.e("", "************************************" + getIntent().getExtras().getString("courseId"));
                NetWork netWor = new NetWork("http://203.0.113.10:9090/alms-zxapi/api/myExam/myExamScore?",
                        "myexamId=" + getIntent().getExtras().getString("courseId"), "&studentId=" + sp.getInt("Studentid", 0), "");
                getnet(netWor);
            } else {

                Log.e("", "************************************" + getIntent().getExtras().getString("courseId"));
                NetWork netWor = new NetWork("http://203.0.113.10:9090/alms-zxapi/api/course/exam/examScore?",
                        "&courseId=" + getIntent().getExtras().getString("courseId"), "&studentId=" + sp.getInt("Studentid", 0), "");
                getnet(netWor);
            }
        }

    }

    /**
     * Attaches the listener that receives the parsed result. Null fields leave the matching views
     * unchanged.
     */
    public void getnet(NetWork netWor) {
        netWor.setOnexamResultListener(new OnInitExamResultListener() {
            @Override
            public void getExamResultInfo(ExamResult examResult) {
                examResults = examResult;
                LogUtil.i("TestResult   examResult= " + examResult.getScore());
                if (examResult.getTestpaperId() != null) {
                    testpaper = examResult.getTestpaperId();
                }
                if (examResult.getScore() != null) {
                    // Uses the same truncating parse and 60-point threshold as the intent path in
                    // onCreate.
                    int score = (int) Float.parseFloat(examResults.getScore());
                    if (score >= 60) {
                        imageView.setBackgroundResource(R.drawable.success);
                        zhongjian.setBackgroundResource(R.drawable.tongguo);
                    } else {
                        imageView.setBackgroundResource(R.drawable.nopass);
                        zhongjian.setBackgroundResource(R.drawable.notongguo);
                    }
                    count.setText(examResult.getScore() + "分");
                }
                if (examResult.getUsedTime() != null) {
                    String w = cal(Integer.parseInt(examResult.getUsedTime()));
                    time.setText(w);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 将秒数转换为"X分Y秒"的形式,小时折算为分钟
     */
    public static String cal(int c) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        // For example, c=3725 leaves remainder 125, so hour=1, minute=2 and second=5, giving
        // "62分5秒". At exactly c=3600 the else branch gives "60分0秒", and c=75 gives "1分15秒".
        int time = c % 3600;
        if (c > 3600) {
            hour = c / 3600;
            if (time != 0) {
                if (time >= 60) {
                    minute = time / 60;
                    if (time % 60 != 0) {
                        second = time % 60;
                    }
                } else {
                    second = time;
                }
            }
        } else {
            minute = c / 60;
            if (c % 60 != 0) {
                second = c % 60;
            }
        }
        return hour * 60 + minute + "分" + second + "秒";
    }

}
