/*
 * Renders a full-page, scrollable user agreement with Jetpack Compose. An outer white column
 * stacks a fixed header above a scrolling column that holds one long Text. The header sits in its
 * own colored box below the status bar. The agreement body is built during composition by joining
 * literal Chinese clauses with the app name read from string resources, so every place the text
 * names the service follows that resource. The only outside input is the navigator, which is
 * passed through to the top bar.
 */
package app.ui.agreements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import app.elranix.StringIds
import app.ui.components.TransparentTopBar

/**
 * Keeps no state of its own beyond the remembered scroll position, so each recomposition rebuilds
 * the same string and the same layout.
 */
@Composable
fun AgreementsScreen(navigator: DestinationsNavigator) {
    // The white background and full width cover the whole page. The header box and the scroll area
    // stack vertically in this order, so the header stays in place while only the body scrolls.
    Column(modifier = Modifier.background(Color.White).fillMaxWidth()) {
        // statusBarsPadding moves the header content below the system status bar, while the box's
        // background still fills the area behind it, so the header color extends under the bar.
        Box(modifier = Modifier.background(Color(4293586939)).statusBarsPadding(), contentAlignment = Alignment.TopStart) {
            // The title literal is shown as written rather than read from resources. The navigator
            // is handed to the top bar, which is where any back navigation would be handled.
            TransparentTopBar("用户协议", navigator)
        }
        // rememberScrollState keeps the scroll offset across recompositions. verticalScroll must
        // sit on this inner column rather than the outer one; otherwise the header would scroll
        // away with the text.
        Column(modifier = Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // stringResource is called inside composition, so the name is resolved for the current
            // configuration and read again when that configuration changes. The value is spliced
            // into the text wherever the agreement names the service.
            val appName = stringResource(StringIds.app_name)
            // trimIndent drops two lines: the empty first line created by the leading "\n" and the
            // trailing line of spaces. It removes no other indentation, because the clause lines
            // start at column zero. The "\n" pieces between sections stay in place as blank
            // separator lines. The 15 dp padding applies around the whole block of text.
            Text(
                ("\n在此特别提醒您（用户）在注册成为用户之前，请认真阅读本《用户协议》（以下简称“协议”），确保您充分理解本协议中各条款。请您审慎阅读并选择接受或不接受本协议。您的注册、登录、使用等行为将视为对本协议的接受，并同意接受本协议各项条款的约束。本协议约定"
                        + appName
                        + "与用户之间的权利义务。“用户”是指注册、登录、使用本服务的个人。本协议可由"
                        + appName
                        + "随时更新，更新后的协议条款一旦公布即代替原来的协议条款，恕不再另行通知。在修改协议条款后，如果用户不接受修改后的条款，请立即停止使用智课堂平台提供的服务，用户继续使用服务将被视为接受修改后的协议。"
                        + "\n" +
                        "\n一、用户个人隐私信息保护" +
                        "\n1. 如果"
                        + appName
                        + "发现或收到他人举报或投诉用户违反本协议约定的，"
                        + appName
                        + "有权不经通知随时对相关内容，包括但不限于用户资料、发贴记录进行审查、删除，并视情节轻重对违规账号处以包括但不限于警告、账号封禁 、设备封禁 、功能封禁 的处罚，且通知用户处理结果。"
                        + "\n2. 因违反用户协议被封禁的用户，可以自行与"
                        + appName
                        + "联系。其中，被实施功能封禁的用户会在封禁期届满后自动恢复被封禁功能。被封禁用户可提交申诉，"
                        + appName
                        + "将对申诉进行审查，并自行合理判断决定是否变更处罚措施。"
                        + "\n3. 用户理解并同意，"
                        + appName
                        + "有权依合理判断对违反有关法律法规或本协议规定的行为进行处罚，对违法违规的任何用户采取适当的法律行动，并依据法律法规保存有关信息向有关部门报告等，用户应承担由此而产生的一切法律责任。"
                        + "\n4. 用户理解并同意，因用户违反本协议约定，导致或产生的任何第三方主张的任何索赔、要求或损失，包括合理的律师费，用户应当赔偿"
                        + appName
                        + "与合作公司、关联公司，并使之免受损害。"
                        + "\n" +
                        "\n二、用户发布内容规范" +
                        "\n1. 本条所述内容是指用户使用服务的过程中所制作、上载、复制、发布、传播的任何内容，包括但不限于账号头像、名称、用户说明等注册信息及认证资料，或文字、语音、图片、视频、图文等发送、回复或自动回复消息和相关链接页面，以及其他使用账号或本服务所产生的内容。"
                        + "\n" +
                        "\n2. 用户不得利用“"
                        + appName
                        + "”账号或本服务制作、上载、复制、发布、传播如下法律、法规和政策禁止的内容："
                        + "\n(1) 反对宪法所确定的基本原则的；" +
                        "\n(2) 危害国家安全，泄露国家秘密，颠覆国家政权，破坏国家统一的；" +
                        "\n(3) 损害国家荣誉和利益的；" +
                        "\n(4) 煽动民族仇恨、民族歧视，破坏民族团结的；" +
                        "\n(5) 破坏国家宗教政策，宣扬邪教和封建迷信的；" +
                        "\n(6) 散布谣言，扰乱社会秩序，破坏社会稳定的；" +
                        "\n(7) 散布淫秽、色情、赌博、暴力、凶杀、恐怖或者教唆犯罪的；" +
                        "\n(8) 侮辱或者诽谤他人，侵害他人合法权益的；" +
                        "\n(9) 含有法律、行政法规禁止的其他内容的信息；" +
                        "\n" +
                        "\n3. 用户不得利用“"
                        + appName
                        + "”账号或本服务制作、上载、复制、发布、传播如下干扰“服务”正常运营，以及侵犯其他用户或第三方合法权益的内容："
                        + "\n(1) 含有任何性或性暗示的；" +
                        "\n(2) 含有辱骂、恐吓、威胁内容的；" +
                        "\n(3) 含有骚扰、垃圾广告、恶意信息、诱骗信息的；" +
                        "\n(4) 涉及他人隐私、个人信息或资料的；" +
                        "\n(5) 侵害他人名誉权、肖像权、知识产权、商业秘密等合法权利的；" +
                        "\n(6) 含有其他干扰本服务正常运营和侵犯其他用户或第三方合法权益内容的信息；" +
                        "\n" +
                        "\n三、 使用规则" +
                        "\n1. 用户在本服务中或通过本服务所传送、发布的任何内容并不反映或代表，也不得被视为反映或代表"
                        + appName + "的观点、立场或政策，" + appName
                        + "对此不承担任何责任。"
                        + "\n2. 用户不得利用“"
                        + appName
                        + "”账号或本服务进行如下行为："
                        + "\n(1) 提交、发布虚假信息，或盗用他人头像或资料，冒充、利用他人名义的；" +
                        "\n(2) 强制、诱导其他用户关注、点击链接页面或分享信息的；" +
                        "\n(3) 虚构事实、隐瞒真相以误导、欺骗他人的；" +
                        "\n(4) 利用技术手段批量建立虚假账号的；" +
                        "\n(5) 利用“"
                        + appName
                        + "”账号或本服务从事任何违法犯罪活动的；" +
                        "\n(6) 制作、发布与以上行为相关的方法、工具，或对此类方法、工具进行运营或传播，无论这些行为是否为商业目的；" +
                        "\n(7) 其他违反法律法规规定、侵犯其他用户合法权益、干扰“"
                        + appName
                        + "”正常运营或服务未明示授权的行为。" +
                        "\n3. 用户须对利用“智课堂”账号或本服务传送信息的真实性、合法性、无害性、准确性、有效性等全权负责，与用户所传播的信息相关的任何法律责任由用户自行承担，与"
                        + appName + "无关。 如因此给" + appName
                        + "或第三方造成损害的，用户应当依法予以赔偿。" +
                        "\n4. "
                        + appName
                        + "提供的服务中可能包括广告，用户同意在使用过程中显示"
                        + appName
                        + "和第三方供应商、合作伙伴提供的广告。除法律法规明确规定外，用户应自行对依该广告信息进行的交易负责， 对用户因依该广告信息进行的交易或前述广告商提供的内容而遭受的损失或损害，"
                        + appName
                        + "不承担任何责任。" +
                        "\n" +
                        "\n四、 其他" +
                        "\n本《协议》版权由"
                        + appName + "所有，" + appName
                        + "保留一切对本《协议》解释的权利。" +
                        "\n2. 本协议的效力、解释及纠纷的解决，适用于中华人民共和国法律。若用户和"
                        + appName
                        + "之间发生任何纠纷或争议，首先应友好协商解决，协商不成的，用户同意将纠纷或争议提交"
                        + appName
                        + "住所地有管辖权的人民法院管辖。" +
                        "\n3. 本协议的任何条款无论因何种原因无效或不具可执行性，其余条款仍有效，对双方具有约束力。" +
                        "\n本《协议》版权由"
                        + appName + "所有，" + appName
                        + "保留一切对本《协议》解释的权利。" +
                        "\n                " +
                        "").trimIndent(), modifier = Modifier.padding(15.dp), color = Color(4281545523)
            )
        }
    }
}
